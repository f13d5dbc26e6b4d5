/*
 * Adds no members; it is Message under its own type name.
 */
package com.alvinor.mtbs.bean;

public class PassPort extends Message {
}
