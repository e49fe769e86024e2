/*
 * Declares an empty package-private class with no members.
 */
package com.mivivik.module.phychips;

class ModulePlaceholder {
}
