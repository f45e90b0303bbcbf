/*
 * Shows a privacy-policy screen with a title, a long fixed text and a visible back button. The
 * back button and the hardware back key make the same choice. If the launching intent's
 * "splashScreeActivity" extra is 1, or the extra is absent, the code reads a stored acceptance
 * flag: it shows an agreement dialog when the flag is unset and otherwise opens the login screen.
 * Any other extra value goes straight to login. Accepting in the dialog saves the flag and starts
 * the splash screen with the extra set to 1, while declining finishes this activity. The flag is
 * read and written under the same preferences file and key, so those two places must change
 * together.
 */
package com.velneria.yapartywork.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.view.ShowAgreementDialog;

import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

@LKContentView(R.layout.activity_privacy)
public class PrivacyActivity extends PartyBaseActivity {

    /**
     * The three views are bound by their layout ids through the annotations, so each id must exist
     * in the layout named on the class.
     */
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.tv_ap_content)
    private TextView tv_ap_content;

    //显示协议
    private ShowAgreementDialog showAgreementDialog;

    /**
     * Left empty, so a failed request leaves this screen as it is.
     */
    @Override
    protected void requestFail(Message msg) {

    }

    @Override
    protected void initView() {
        // The base setup runs first and the back button is adjusted only afterwards.
        super.initView();
        // Makes the back button visible; it is the only view wired to the click handler below.
        rl_back.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        // Title and body are fixed strings set in code, so each call to initData writes the same
        // content again.
        tv_title.setText("隐私政策");
        // The whole policy is one concatenated literal with embedded line breaks, so editing the
        // text means editing this expression directly.
        tv_ap_content.setText("法律声明\n" +
                "提示条款:\n" +
                "提醒您:在使用示例应用各项服务前,请您务必仔细阅读并透彻理解本声明。\u00a0如对本声明内容有任何疑问\u00a0,您可向平台客服咨询。阅读本声明的过程中\u00a0,如果您不同意本声明或其中任何内容,您应立即停止使用平台服务.\u00a0如果您使用平台服务,即意味着您认可本声明全部内容。" +
                "\n定义:\n平台:指包括但不限于客户端。\n示例企业：平台经营者的单称或合称,包括但不限于集团旗下子公司、分公司及关联公司等。\n" +
                "权利声明:\n" +
                "1、权利归属除非另有声明,平台内的所有产品、软件、程序、技术、数据及其他信息(包括但不限于文字、图像、照片、图片、视频、音频、图表、版面设计、电子文档)的所有权利(包括但不限于版权、商标权、专利权、商业秘密等知识产权及其他所有相关权利)均归或其关联公司所有。未经书面许可\u00a0,任何人不得擅自使用(包括但不限于通过任何机器人,\u00a0爬虫等程序或设备复制、传播,展示\u00a0监视、镜像\u00a0上载、\u00a0下载平台内的任何内容)。\n" +
                "平台的\u00a0Logo、品牌等文字、图形及其组合,以及平台的其他标识、产品和服务名称均为及其关联公司在中国和其它国家的商标,未经书面授权\u00a0,任何人不得以任何方式展示,使用或作其他处理,也不得向他人表明您有权展示、使用或作其他处理。\n" +
                "2、知识产权保护,尊重知识产权,反对侵权盗版行为。知识产权权利人认为平台内容(包括但不限于平台会员发布的商品信息)可能渉嫌侵犯其合法权益,可以通过客服提出书面通知,收到后将及时处理。\n" +
                "3、责任限制平台对其自行上传的内容在法律框架内承担责任;平台对用户自行发表的言论、商品信息等,不承担任何责任。\n" +
                "平台对部分服务属于电子公告牌(BBS)性质,其中信息(包括但不限于公司名称、\u00a0联系人及联络信息、产品的描述和说明、相关图片、视频等)均由会员自行提供并上传,由会员对其提供并上传的所有信息承担相应法律责任。用户平台转载作品(包括论坛内容)出于传递更多信息之目的,并不意味赞同其观点或已经证实其内容的真实性.\n" +
                "隐私权政策:(下称“我们\" )非常尊重用户个人信息的保护,在您使用平台提供的服务时,我们将按照本隐私权政策收集、使用及共享您的个人信息。本隐私权政策包含了我们收集、存储使用、共享和保护您的个人信息的条款,建议您完整地阅读本隐私权政策,以帮助您了解维护自己隐私权的方式。\u00a0如您对本隐私权政策有任何疑问,您可以通过平台公布的联系万式与我们联系。\u00a0如果您不同意本隐私权政策任何内容,您应立即停止使用平台服务。\u00a0如您继续使用平台的任一服务,即意味着您已同意我们按照本隐私权政策来合法收集、\u00a0使用、储存和分享您的相关信息。\n" +
                "一、适用范围\n" +
                "本隐私权政策适用于平台提供的所有服务,您访问平台网站及/或登陆相关客户端使用平台提供的服务,均适用本隐私权政策。\n" +
                "二、我们可能收集的信息和收集信息的目的\n" +
                "\n" +
                "我们提供服务时，可能会收集、存储和使用下列与您有关的信息。如果您不提供相关信息，可能无法注册成为我们的用户或者无法享受我们提供的某些服务，或者无法达到相关服务拟达到的效果。\n" +
                "\n" +
                "a、完善个人信息时需要向我们提供一些个人信息，如手机号码、姓名、性别等；\n" +
                "\n" +
                "（1）手机号码，用于账号登录等；\n" +
                "\n" +
                "（2）姓名，认证身份需要姓名信息，用于评论等需要符合国家的实名认证政策信息。\n" +
                "\n" +
                "b、您通过我们的产品浏览信息,向其他用户分享的信息，以及您使用我们的服务时所存储的信息；\n" +
                "\n" +
                "（1）摄像头权限信息，指您开启摄像头功能并使用我们基于本功能提供的相关服务时,收集的有关您摄像头权限的信息,如您通过摄像头开启上传的头像信息；\n" +
                "\n" +
                "（2）其他更多信息,为了更好的使用本产品功能,我们还可能收集有关您的其他信息,包括：\n" +
                "\n" +
                "允许程序访问网络连接:可能产生GPRS流量,用于APP内数据信息展示等;\n" +
                "\n" +
                "  允许后台服务提升为前台服务:用于推送,消息提醒等服务;\n" +
                "\n" +
                "  允许未知应用安装权限默认开启:解决部分系统安装闪退问题;\n" +
                "\n" +
                "  允许访问振动设备:用于消息提醒,推送服务;\n" +
                "\n" +
                "  允许读取系统设置:通过系统设置获取设备权限开启情况；\n" +
                "\n" +
                "  允许程序获取任务信息:用于部分系统判断本程序是否为当前运行的应用;\n" +
                "\n" +
                "  允许程序写入外部存储:用于本地存取图片、视频等文件；\n" +
                "\n" +
                "  允许读写系统设置项:用于完成第三方通知推送；\n" +
                "\n" +
                "  允许访问电话状态:用于当有电话拨入时,中止观看学习培训->培训资料内可能有的视频等操作;\n" +
                "\n" +
                "  允许程序获取网络信息状态:用于图片文件下载场景使用;\n" +
                "\n" +
                "  允许唤醒锁定:允许程序在手机屏幕关闭后后台进程仍然运行,用于消息推送等服务在手机屏幕关闭之后仍然运行;\n" +
                "\n" +
                "  获取已安装应用列表用于分享时判断是否安装相关应用；\n" +
                "\n" +
                "  获取应用储存权限信息，用于文件的缓存和下载，缓存您浏览过的新闻列表数据，便于下次快速访问操作。若您不开启此权限，您将无法使用与存储卡读取或缓存相关的功能，但不影响您使用其他服务；\n" +
                "\n" +
                "  应用内集成的[极光、极光推送]SDK收取应用安装列表,设备ID,MAC地址,ANDROID ID等用于消息推送等服务\n" +
                "\n" +
                "三、我们如何收集和使用您的个人信息\n" +
                "\n" +
                "我们可能将在向您提供服务的过程之中所收集的信息用作下列用途:\n" +
                "\n" +
                "1）、向您提供服务;\n" +
                "\n" +
                "2）、在我们提供服务时，用于身份验证、客户服务、安全防范、诈骗监测、存档和备份用途，确保我们向您提供的产品和服务的安全性;\n" +
                "\n" +
                "3）、帮助我们设计新服务,完善我们现有的产品;\n" +
                "\n" +
                "4）、使我们更加了解您如何接入和使用我们的产品,从而针对性地回应用户的个性化需求,例如语言设定、位置设定、个性化的帮助服务和指示,或对您和其他用户作出其他方面的回应;\n" +
                "\n" +
                "5）、软件认证或管理软件升级;\n" +
                "\n" +
                "6）、软件第三方服务功能使用需要;\n" +
                "\n" +
                "在您使用平台服务,或访问平台网页时,系统自动接收并记录的您的浏览器和计算机上的信息,包括但不限于您的IP地址、浏览器信息、访问日期和时间、语言、软硬件特征信息及您浏览的网页记录等数据;如您访问移动网页使用平台服务,或下载或使用或其关联公司客户端软件,可能会读取与您位置和移动设备相关的信息,包括但不限于设备型号、操作系统、设备识别码、分辨率、电信运营商等。与此同时,为提高您使用平台服务时的安全性,预防钓鱼网站欺诈和木马病毒,我们可能会通过了解或记录一些您的网络使用习惯、您常用的软件信息等手段来判断您账户的风险,并可能会记录些我们认为有风险的URL.\n" +
                "\n" +
                "第三方SDK收集使用个人信息的目的、方式和范围\n" +
                "\n" +
                "①SDK名称：极光推送SDK\n" +
                "\n" +
                "使用目的：系统内各消息通知的推送分发\n" +
                "\n" +
                "收集个人数据类型：设备信息、网络信息、位置信息。包括设备标识符（IMEI、IDFA、Android ID、MAC、OAID、IMSI等相关信息），网络信息（IP地址、Wifi信息、基站信息等相关信息），位置信息\n" +
                "\n" +
                "隐私政策链接：https://www.jiguang.cn/license/privacy\n" +
                "\n" +
                "②SDK名称：百度地图SDK\n" +
                "\n" +
                "使用目的：用户使用电子地图功能时展示党组织位置\n" +
                "\n" +
                "收集个人数据类型：设备信息、网络信息、位置信息\n" +
                "\n" +
                "第三方SDK提供方：百度\n" +
                "\n" +
                "隐私政策链接：https://map.baidu.com/zt/client/privacy/index.html\n" +
                "\n" +
                "四、我们如何共享信息\n" +
                "\n" +
                "我们对您的信息承担保密义务,不会为满足第三方的营销目的而向其出售或出租您的任何信息,我们会在下列情况下才将您的信息与第三方共享:\n" +
                "\n" +
                "事先获得您的同意或授权。\n" +
                "根据法律法规的规定或行政或司法机构的要求。\n" +
                "向关联方分享您的个人信息。\n" +
                ".向可信赖的合作伙伴提供您的个人信息 让他们根据我们的指示并遵循我们的隐私权政策以及其他任何相应的保密和安全措施来为我们处理这些信息。\n" +
                "如您出现违反中国有关法律、 法规或者相关协议或相关规则的情况,需要向第三方披露.\n" +
                "为维护及其关联方或用户的合法权益。\n" +
                "\n" +
                "五、信息存储\n" +
                "\n" +
                "收集的有关您的信息和资料将保存在及(或)其关联公司的服务器上这些信息和资料可能传送至您所在国家,地区或\u5981集信息和资料所在地并在该地被访问\u00a0存储和展示。\n" +
                "\n" +
                "六、您的个人信息保护\n" +
                "\n" +
                "为保障您的信息安全,我们努力采取各种合理的安全措施来保护您的信息,以防信息的泄漏、毁损或者丢失,包括但不限于\u00a0SSL、信息加\u5627存储,数据中心的访问控制.我们对可能\u63be\u8681到您的信息的员工或外包人员也采取了严格管理,包括但不限于与他们签署保密协议,根据岗位的不同采取不同的权限控制,监控他们的操作\u4e4d情兄等措施。\n" +
                "您的账户均有安全保护功能,请妥善保管您的账户及密码信息.将通过向其它服务器备份、对用户密码进行加密等安全措施编保您的信息不丢失,不被滥用和变造\u00a0尽管有前述安全措施,但也请您理解,由于技术的限制以及可能存在的各种恶意行为,在互联网上不能保证百分之百的安全。\n" +
                "请您妥善保护自己的个人信息,仅在必要的情形下向他人提供,并目对此行为产生的后果承担责任.在您使用我们的服务时所提供,\u00a0上传、或发布的内容和信息(比如照片),可能会泄\u5507您的敏感个人信息,请您慎重考虑是否在使用使\u62ab愿.如您发现自己的个人信息泄密.尤其是你的账户及密码发生泄露,请您立即联络客服,以便采取相应措施。\n" +
                "\n" +
                "七、未成年人保护\n" +
                "\n" +
                "我们重视未成年人的个人信息保护，如您为未成年人，建议您请您的监护人仔细阅读本隐私权政策，并在征得您的监护人统一的前提下使用我们的服务或向我们提供信息。\n" +
                "\n" +
                "八、账号注册\n" +
                "\n" +
                "1、用户在使用本服务前需要注册一个示例应用账号，账号应当使用手机号码绑定注册,可以根据用户需求或产品需要对账号注册和绑定的方式进行变更,而无须事先通知用户。\n" +
                "\n" +
                "2、如果注册申请者有被封禁的先例或涉嫌虚假注册及滥用他人名义注册 及其他不能得到许可的理由示例应用将拒绝其注册申请。\n" +
                "\n" +
                "3、鉴于示例应用账号的绑定注册方式,您同意在注册时将允\u8ba6您的手机号码及手机设备识别码等信息用于注册。\n" +
                "\n" +
                "4、在用户注册及使用本服务时,需要搜集能识别用向身份的个人信息以便可以在必要时联系用户,或为用户提供更好的使用体验。搜集的信息包括但不限于用户的姓名、地址; 示例应用同意对这些信息的使用将受限于第三条用户个人隐私信息保护的约束。\n" +
                "\n" +
                "九、账号注销\n" +
                "\n" +
                "本APP暂时不提供账号注销的功能，如果需要进行账号注销，请联系当前支部的支部管理人员进行账号的注销。\n" +
                "\n");
    }

    @Override
    protected void getData(Message msg) {
        // Only delegates to the base class; this screen does no handling of its own for received
        // data.
        super.getData(msg);
    }

    /**
     * Bound to the back button only, so the switch has a single case.
     */
    @LKEvent({R.id.rl_back})
    private void onClick(View v){
        switch (v.getId()){
            case R.id.rl_back://返回
                // The default of 1 makes an intent without this extra follow the acceptance check.
                // For example, an intent carrying 1 or no extra reaches the flag check, while one
                // carrying 0 goes straight to login.
                if (getIntent().getIntExtra("splashScreeActivity", 1) == 1) {
                    // The stored flag defaults to false, so on a first run with nothing saved the
                    // agreement dialog is shown.
                    if (!GetPrivacyAccept()) {
                        showPrivacyAgreeDialog();
                    } else {
                        EnterLoginActivity();
                    }
                } else {
                    EnterLoginActivity();
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        // Only delegates to the base class; no state is saved when the activity pauses.
        super.onPause();
    }

    /**
     * 显示隐私政策
     */
    private void showPrivacyAgreeDialog(){
        // Each call builds a new dialog and overwrites the field, so the listener and the later
        // dismiss calls refer to the newest dialog.
        showAgreementDialog = new ShowAgreementDialog(PrivacyActivity.this);
        showAgreementDialog.show();
        // ARGEE_BTN_CLICK accepts and NOT_ARGEE_BTN_CLICK declines; any other type is ignored and
        // leaves the dialog open.
        showAgreementDialog.setOnBtnClickListener(type -> {
            switch (type) {
                case ShowAgreementDialog.ARGEE_BTN_CLICK:
                    showAgreementDialog.dismiss();
                    // The flag is written before the splash screen starts, so a later back action
                    // on this screen, with the extra still 1, takes the login branch instead of
                    // showing the dialog again.
                    SetPrivacyAccept(true);
                    EnterSplashActivity();
                    break;
                case ShowAgreementDialog.NOT_ARGEE_BTN_CLICK:
                    showAgreementDialog.dismiss();
                    // Declining closes only this activity and stores nothing, so the dialog
                    // appears again the next time the check runs.
                    finish();
                    break;
            }
        });
    }

    /**
     * 进入闪屏页面
     */
    private void EnterSplashActivity(){
        // This dismisses through the field, which holds the dialog created by the latest call to
        // showPrivacyAgreeDialog.
        showAgreementDialog.dismiss();
        Intent intent = new Intent();
        // The target is named by a string, so renaming or moving that class is not caught at
        // compile time and fails only when the intent is started.
        intent.setClassName(this, "com.velneria.yapartywork.ui.activity.SScreenActivity");
        // Sends 1 under the same key this screen reads, so a screen that forwards this intent
        // would lead back into the acceptance check.
        intent.putExtra("splashScreeActivity", 1);
        startActivity(intent);
    }

    /**
     * 本地保存隐私政策同意状态
     */
    private void SetPrivacyAccept(boolean IsAccept) {
        //拿到sharedPreferences的对象
        SharedPreferences sharedPreferences = getSharedPreferences("PlayerPrefs", MODE_PRIVATE);
        //使用Editor存储东西
        SharedPreferences.Editor edit = sharedPreferences.edit();
        //存入是否同意隐私政策
        edit.putBoolean("PrivacyAccepted", IsAccept);
        //提交
        edit.apply();
    }

    /**
     * 进入登录页面
     */
    private void EnterLoginActivity(){
        Intent i = new Intent();
        // Also resolved by class-name string. This activity is not finished here, so it stays on
        // the back stack under the login screen.
        i.setClassName(this, "com.velneria.yapartywork.ui.activity.LoginActivity");
        startActivity(i);
    }

    /**
     * 获取隐私政策同意状态
     */
    private boolean GetPrivacyAccept() {
        // Must use the same file name and mode as SetPrivacyAccept, otherwise the saved acceptance
        // would never be seen here.
        SharedPreferences sharedReferences = getSharedPreferences("PlayerPrefs", MODE_PRIVATE);
        // Returns false until SetPrivacyAccept has stored true under this key.
        return sharedReferences.getBoolean("PrivacyAccepted", false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Repeats the back-button decision so the hardware back key and the on-screen button
        // behave the same way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getIntent().getIntExtra("splashScreeActivity", 1) == 1) {
                if (!GetPrivacyAccept()) {
                    showPrivacyAgreeDialog();
                } else {
                    EnterLoginActivity();
                }
            } else {
                EnterLoginActivity();
            }
            // For the back key, super.onKeyDown is skipped, so the activity's default back
            // handling does not start from this call. Leaving the screen depends only on the
            // branches above.
            return false;
        }
        // Every other key gets the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
