package com.valnofen.wodegame.entity;

/**
 * 个人中心的用户信息, 与用户主页同样的字段
 */
public class UserOtherInfoEntity extends OtherUserInfoEntity {
}
