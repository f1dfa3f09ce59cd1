/*
 * Pairs a session name with its component factory and a session-state reference, and holds one
 * shared context fetched when the class loads.
 */
package app.session;

import component.Ref;
import component.SessionComponent;

import data.SessionState;

import inject.ComponentFactory;

import shared.SharedContext;

public final class SessionHolder {

    public static final SharedContext SHARED_CONTEXT = SharedContext.getInstance();

    public final String name;
    public final ComponentFactory<SessionComponent> factory;
    /**
     * The constructor leaves this unset, so it is null until other code assigns it.
     */
    public Ref<SessionState> provider;

    public SessionHolder(ComponentFactory<SessionComponent> sessionComponentFactory, String name) {
        this.name = name;
        this.factory = sessionComponentFactory;
    }
}
