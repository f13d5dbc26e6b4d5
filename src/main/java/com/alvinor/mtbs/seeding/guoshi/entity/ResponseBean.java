/*
 * Serializable wrapper that copies its varargs, in order, into a list; serializing it succeeds
 * only when every stored object is serializable.
 */
package com.alvinor.mtbs.seeding.guoshi.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResponseBean implements Serializable{
    private List<Object> mReceiveObjs = new ArrayList<>();

    public ResponseBean(Object... bb) {
        for (int i = 0; i<bb.length;i ++){
            mReceiveObjs.add(bb[i]);
        }
    }

    public List<Object> getReceiveObjs() {
        return mReceiveObjs;
    }
}
