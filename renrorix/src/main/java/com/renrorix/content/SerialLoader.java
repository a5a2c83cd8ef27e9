/*
 * Declares a memberless marker annotation with Java's default class retention.
 */
package com.renrorix.content;

public @interface SerialLoader {
}
