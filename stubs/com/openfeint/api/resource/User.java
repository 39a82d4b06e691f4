package com.openfeint.api.resource;

/**
 * Stand-in for an OpenFeint player (sign-in services are not rebuilt here).
 */
public class User {
}
