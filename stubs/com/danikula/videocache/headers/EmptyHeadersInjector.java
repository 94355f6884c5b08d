// Stand-in for AndroidVideoCache's EmptyHeadersInjector (com.danikula:videocache, not on Maven
// Central): the stand-in server sends no requests of its own, so there are no headers to add.
package com.danikula.videocache.headers;

public class EmptyHeadersInjector {
}
