/*
 * Empty class: no fields, methods or explicit constructors at all.
 */
package com.jaldavan.daao.receiver;

public class Daaojpush {

}
