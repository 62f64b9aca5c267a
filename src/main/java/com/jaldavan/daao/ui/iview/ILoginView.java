package com.jaldavan.daao.ui.iview;

import com.jaldavan.daao.model.entities.RemeberUser;

/**
 * The login screen.
 */
public interface ILoginView {
    /** Fills in the remembered user. */
    void bind(RemeberUser remeberUser);

    /**
     * Called when the user name is empty.
     */
    void unameEmpty();

    /**
     * Called when the password is empty.
     */
    void upassEmpty();

    /** Called once the login has succeeded. */
    void close();
}
