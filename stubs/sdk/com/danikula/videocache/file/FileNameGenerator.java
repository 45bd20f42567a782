// Stand-in for AndroidVideoCache; see README.
package com.danikula.videocache.file;

/**
 * Stand-in for AndroidVideoCache's FileNameGenerator: names the cache file of a URL; see README.
 */
public interface FileNameGenerator {

    String generate(String url);
}
