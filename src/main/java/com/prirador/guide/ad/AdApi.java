/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.prirador.guide.ad;

class AdApi {
}
