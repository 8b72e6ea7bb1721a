package com.evvodex.project.view.popupwindow;

import java.util.List;

/**
 * T is the parameter type a caller chooses per filter_type, such as String or List.
 */
public interface ResultLoader<T> {

    /**
     * 根据第一个布局的值，返回展示的值
     * @param list  不同布局的list
     * @param filter_type 不同布局的类型
     */
    String getResultShowValues(List<FilterTabBean> list, int filter_type);

    /**
     * 根据第一个布局的值，返回上传的参数
     * @param list 不同布局的list
     * @param filter_type 不同布局的类型
     * @return 真正的返回值，可以是String,可以是List
     */

    T getResultParamsIds(List<FilterTabBean> list, int filter_type);
}
