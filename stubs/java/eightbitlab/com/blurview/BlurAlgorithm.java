// Stand-in for BlurView's BlurAlgorithm (com.eightbitlab:blurview 1.6.x): the type the
// stand-in BlurView accepts; it blurs nothing.
package eightbitlab.com.blurview;

public interface BlurAlgorithm {
}
