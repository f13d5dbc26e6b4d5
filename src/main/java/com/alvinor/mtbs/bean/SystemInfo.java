package com.alvinor.mtbs.bean;

/**
 * 系统消息(聊天中类型9999的内容): 标题, 正文, 图片, 链接, 级别(5 页内提示, 9 弹窗)
 */
public class SystemInfo {

    private String Title;
    private String Text;
    private String Img;
    private String Link;
    private int Level;

    public String getTitle() {
        return Title;
    }

    public String getText() {
        return Text;
    }

    public String getImg() {
        return Img;
    }

    public String getLink() {
        return Link;
    }

    public int getLevel() {
        return Level;
    }
}
