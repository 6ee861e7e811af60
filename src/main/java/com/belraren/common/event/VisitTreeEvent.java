/*
 * Holds no fields or methods, so an instance signals by its type alone.
 */
package com.belraren.common.event;

public class VisitTreeEvent {
}
