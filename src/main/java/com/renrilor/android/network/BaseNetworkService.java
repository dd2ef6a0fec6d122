/*
 * Empty abstract base with no members; subclasses inherit nothing from it.
 */
package com.renrilor.android.network;

public abstract class BaseNetworkService {
}
