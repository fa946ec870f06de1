/*
 * Empty class in the app package; declares no fields or methods.
 */
package com.app.constructflowapp;

public class DataBindingInfo {
}
