package com.alvinor.mtbs.widget.dropdownmenu;

/**
 * 筛选用的主题标签: 编号, 该标签下的条数, 名称
 */
public class TopicLabelObject {
    private int id;
    private int count;
    private String name;

    public TopicLabelObject(int id, int count, String name) {
        this.id = id;
        this.count = count;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }
}
