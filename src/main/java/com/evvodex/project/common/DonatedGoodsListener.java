/*
 * Lets an implementer receive an activity id and a chosen DonateBean item.
 */
package com.evvodex.project.common;

import com.evvodex.project.bean.DonateBean;

public interface DonatedGoodsListener {

    void setActId(String actId);

    void setItem(DonateBean item);
}
