/*
 * Empty presenter and a view that only inherits the shared list view methods.
 */
package com.evvodex.project.contract;

public interface PhotoAlbumContract {

    interface Presenter{

    }

    interface View extends ListRequestContract.View{

    }
}
