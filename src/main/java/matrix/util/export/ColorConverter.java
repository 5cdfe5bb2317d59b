package matrix.util.export;

import java.awt.Color;

public class ColorConverter {
  /**
   * Converts an awt color to a tex gray level.
   * @param color The color.
   * @return The gray level.
   */
  public static float toGrayLevel(Color color) {
    // The channel sum is divided by 3 in integer arithmetic before scaling, so (255+255+254)/3
    // truncates to 254, giving 254/255.
    return ((color.getBlue() + color.getRed() + color.getGreen()) / 3)
        / 255.0f;
  }

  /**
   * Converts an awt color to a rgb int[] (0 - 255)
   * @param color The color.
   * @return The rgb array.
   */
  public static int[] toRGB(Color color) {
    if (color == null) return new int[] {0, 0, 0};
    int[] rgb = {
        color.getRed(), color.getGreen(), color.getBlue()
    };
    return rgb;
  }

}
