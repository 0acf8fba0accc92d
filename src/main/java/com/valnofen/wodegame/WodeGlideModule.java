package com.valnofen.wodegame;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * 应用的 Glide 模块：Glide 的注解处理器据此在本包生成 GlideApp、GlideRequests、GlideRequest、GlideOptions
 */
@GlideModule
public final class WodeGlideModule extends AppGlideModule {
}
