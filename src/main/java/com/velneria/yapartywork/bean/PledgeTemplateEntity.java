/*
 * Holds one pledge template as a single content string, with an id and a creation time already
 * formatted for display.
 */
package com.velneria.yapartywork.bean;

public class PledgeTemplateEntity {
    /**
     * content : 1、有为真理、有为信仰、追求理想、不负人生，为了实现我们的伟大目标，我们必须勇于奋进、乐于奉献。 
     * 2、我们有幸在今天举行入党宣誓仪式，标志着我们从此成为了一名光荣的共产党员，承载起伟大的政治神圣，担负起时代的重任和使命。 
     * 3、以此庄严宣誓激励自己为推进中国特色社会主义建设和党派事业发展贡献力量，为实现中华民族伟大复兴的中国梦而努力奋斗。 
     * id : 4028e07242f86ab701431c5d47e24dc6
     * showCreateTime : 2017-02-07
     */

    public String content;
    public String id;
    public String showCreateTime;
}
