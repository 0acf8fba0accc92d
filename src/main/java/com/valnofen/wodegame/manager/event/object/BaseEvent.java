/*
 * Serializable base class for several of the bus event types.
 */
package com.valnofen.wodegame.manager.event.object;

import java.io.Serializable;

public class BaseEvent implements Serializable {
}
