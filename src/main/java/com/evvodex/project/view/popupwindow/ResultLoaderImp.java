/*
 * Joins either the tab ids or the tab names of a list of FilterTabBean into one comma-separated
 * string. Both getters build the text in the same way, ignore returnType, and share
 * builderToString to drop the trailing separator.
 */
package com.evvodex.project.view.popupwindow;

import java.util.List;

public class ResultLoaderImp implements ResultLoader<String> {

    public ResultLoaderImp() {
    }

    @Override
    public String getResultParamsIds(List<FilterTabBean> selectedData, int returnType) {
        StringBuilder sb = new StringBuilder();

        int size = selectedData.size();
        for (int i = 0; i < size; i++) {
            sb.append(selectedData.get(i).getTabId() + ",");
        }
        return builderToString(sb);
    }

    @Override
    public String getResultShowValues(List<FilterTabBean> selectedData, int returnType) {
        StringBuilder sb = new StringBuilder();

        int size = selectedData.size();
        for (int i = 0; i < size; i++) {
            sb.append(selectedData.get(i).getTabName() + ",");
        }
        return builderToString(sb);
    }

    /**
     * Strips only the single trailing comma the loops add: ids "3","7" build "3,7," and return
     * "3,7". An empty list builds "", which has no comma and is returned as "".
     */
    private String builderToString(StringBuilder sb) {
        String result = sb.toString();
        if(result.endsWith(",")){
            result = result.substring(0, result.length() - 1);
        }

        return result;
    }

}
