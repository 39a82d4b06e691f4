package com.openfeint.api.resource;

/**
 * Stand-in for the signed-in OpenFeint player (sign-in services are not rebuilt here).
 */
public class CurrentUser extends User {
}
