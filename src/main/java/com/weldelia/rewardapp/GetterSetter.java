/*
 * Plain holder for one banner id string, set through the constructor or setter and returned as
 * stored.
 */
package com.weldelia.rewardapp;

public class GetterSetter {

    private String Banner_id;

    public GetterSetter (){}
    public GetterSetter(String Banner_id){
      this.Banner_id=Banner_id;
    }

    public String getBanner_id() {
        return Banner_id;
    }

    public void setBanner_id(String name) {
        Banner_id=name;

    }
}
