/*
 * ContactsListModel ties the shared contacts model behaviour to the contacts list presenter and
 * adds nothing of its own.
 */
package com.evvodex.project.model;

import com.evvodex.project.presenter.ContactsListPresenter;

public class ContactsListModel extends CommonContactsModel<ContactsListPresenter> {

    public ContactsListModel(ContactsListPresenter presenter) {
        super(presenter);
    }

}
