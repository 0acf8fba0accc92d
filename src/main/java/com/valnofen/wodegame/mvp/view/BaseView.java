/*
 * Declares no methods; every other view interface here extends it.
 */
package com.valnofen.wodegame.mvp.view;

public interface BaseView {
}
