// Stand-in for the svgaplayer library's SVGAVideoEntity: a decoded animation (the stand-in holds no frames).
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    SVGAVideoEntity() {
    }
}
