/*
 * Holds one mutable executor service reference; nothing here creates or shuts it down.
 */
package com.kepler.sdk;

import java.util.concurrent.ExecutorService;

public class ExecutorHolder
{ public ExecutorService executor; }
