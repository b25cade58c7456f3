// Stand-in for the ad service: thrown for a location never registered.
package com.nordetix.adlibrary;

public class NotRegistedException extends Exception {
}
