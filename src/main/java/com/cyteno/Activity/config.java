/*
 * Declares an empty public class config with no members.
 */
package com.cyteno.Activity;

public class config {
}
