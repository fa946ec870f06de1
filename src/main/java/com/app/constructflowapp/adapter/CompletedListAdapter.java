/*
 * Declares an empty adapter class with no members or behaviour.
 */
package com.app.constructflowapp.adapter;

public class CompletedListAdapter {
}
