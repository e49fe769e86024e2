package com.mivivik.module.phychips;

/**
 * Cache of sled responses that BTProtocol creates on each (re)start; it holds nothing yet.
 */
class ResponseCache {
}
