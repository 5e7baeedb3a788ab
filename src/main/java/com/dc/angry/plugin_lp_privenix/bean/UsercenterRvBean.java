/*
 * Holds the display and behavior settings of one user-center list item as public fields; an item
 * is clickable and visible unless those flags are set to false.
 */
package com.dc.angry.plugin_lp_privenix.bean;

public class UsercenterRvBean {
    public int height;   //item的高度
    public boolean rightIconIsShow; //title后面的角标是否显示
    public boolean itemIsClickable = true; //item是否可以点击（默认是可以的，false时不可点击）
    public boolean isShowRedPoint;  //是否显示小红点
    public boolean isVisbility = true;     //此item是否可见
    public String loginType;    //此项的登陆方式
    public String clickType;    //此item点击的跳转类型

    public int iconRes; //item前面图标

    public String rightText;
    public String title;
    public boolean isBindSocialFrag;
}
