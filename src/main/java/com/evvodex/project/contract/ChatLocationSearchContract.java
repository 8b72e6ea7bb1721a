/*
 * Declares a location search: the presenter takes a key, and the view gets the results as a raw,
 * untyped List.
 */
package com.evvodex.project.contract;

import java.util.List;

public class ChatLocationSearchContract {

    public interface View extends ListRequestContract.View {
        void searchResult(List result);
    }

    public interface Presenter {

        void search(String key);
    }

}
