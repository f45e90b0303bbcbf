package com.velneria.yapartywork.bean;

/**
 * Holds one holiday greeting; the two show fields are already formatted display strings such as
 * 2016年07月01日, not parseable dates.
 */
public class FestivalsGreetingsEntity {
    public String id;//节假日问候id
    public String content;//节假日问候内容
    public String name;//节假日名称
    public String showHolidayDate;//节假日日期
    public String showCreateTime;//问候语创建日期
    /**message x:
     {"content":"七一建党节", "id":"fadd604b-6c6e-403b-ab1c-c1f2e6317a00", "name":"七一建党", "showHolidayDate":"2016年07月01日", "showCreateTime":"2016年07月01日"}
     */

}
