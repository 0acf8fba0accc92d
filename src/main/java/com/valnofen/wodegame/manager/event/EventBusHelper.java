/*
 * Thin static wrapper over the default greenrobot EventBus. Screens register and unregister
 * themselves here, and the app's event objects are posted through typed overloads, so post accepts
 * only the listed event classes.
 */
package com.valnofen.wodegame.manager.event;

import com.valnofen.wodegame.manager.event.object.AddPostCommentEvent;
import com.valnofen.wodegame.manager.event.object.BindMobileEvent;
import com.valnofen.wodegame.manager.event.object.CommentEvent;
import com.valnofen.wodegame.manager.event.object.NewMsgEvent;
import com.valnofen.wodegame.manager.event.object.NotHomeTabEvent;
import com.valnofen.wodegame.manager.event.object.PostOperateEvent;
import com.valnofen.wodegame.manager.event.object.SearchEvent;
import com.valnofen.wodegame.manager.event.object.SetPwdSuccessEvent;
import com.valnofen.wodegame.manager.event.object.TopEvent;
import com.valnofen.wodegame.manager.event.object.UserEvent;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {

    /**
     * Registers the subscriber with the default bus; pair each call with unregister, as EventBus
     * throws if the same object is registered again while still registered.
     */
    public static void register(Object object) {
        EventBus.getDefault().register(object);
    }

    public static void unregister(Object object) {
        EventBus.getDefault().unregister(object);
    }

    /**
     * Each overload forwards to the same default bus, which delivers the event to subscriber
     * methods whose parameter type matches the event's class or a supertype; the overloads only
     * limit which types callers can pass.
     */
    public static void post(UserEvent event) {
        EventBus.getDefault().post(event);
    }


    public static void post(BindMobileEvent event) {
        EventBus.getDefault().post(event);
    }

    public static void post(SetPwdSuccessEvent event) {
        EventBus.getDefault().post(event);
    }

    public static void post(SearchEvent event) {
        EventBus.getDefault().post(event);
    }

    public static void post(CommentEvent event) {
        EventBus.getDefault().post(event);
    }

    public static void post(PostOperateEvent event) {
        EventBus.getDefault().post(event);
    }
    public static void post(NewMsgEvent event) {
        EventBus.getDefault().post(event);
    }

    public static void post(TopEvent event) {
        EventBus.getDefault().post(event);
    }

    public static void post(NotHomeTabEvent event) {
        EventBus.getDefault().post(event);
    }

    public static void post(AddPostCommentEvent event) {
        EventBus.getDefault().post(event);
    }
}
