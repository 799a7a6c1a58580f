package com.brabetro.bidewucustom.mymodule.bean;

/**
 * 取消收藏请求: the house id and its type (1 new house, 2 second-hand, 3 community, 4 rent).
 */
public class CancelMyFavoriteBean {

    private String id;

    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
