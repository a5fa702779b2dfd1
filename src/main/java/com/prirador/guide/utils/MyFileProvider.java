/*
 * Subclasses FileProvider without adding members, so it inherits all of its behaviour.
 */
package com.prirador.guide.utils;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
