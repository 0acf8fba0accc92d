/*
 * Nests the push message permission name in PushPermission, so callers refer to it as
 * Permissions.PushPermission.MESSAGE.
 */
package com.valnofen.wodegame;

/**
 * 组件权限定义
 */
public final class Permissions {

    public static final class PushPermission {
        public static final String MESSAGE = "com.valnofen.wodegame.permission.JPUSH_MESSAGE";
    }
}
