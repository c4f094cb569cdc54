/*
 * Holds an ordered list of layout elements, each carrying a type code, position, size, color, text
 * size and font name; callers add elements, look one up by type, or empty the list.
 */
package ads.nativead;

import java.util.List;
import java.util.Vector;

public class AdLayoutConfig {
    private List<Element> elements;

    public AdLayoutConfig() {
        elements = new Vector<>();
    }


    public void addElement(Element e) {
        elements.add(e);
    }

    /**
     * Scans in insertion order and returns the first element with a matching type, so later
     * duplicates are never returned; returns null when nothing matches.
     */
    public Element findElement(int type) {
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i).type == type) return elements.get(i);
        }
        return null;
    }

    public void clear() {
        if (elements != null) elements.clear();
        else elements = new Vector<>();
    }

    public static class Element {
        public int type;
        public int x, y; //startX,Y
        public int width, height;
        public int color, textSize;
        public String fontName;

        @Override
        public String toString() {
            return "Elem{" +
                    "type=" + type +
                    ", x=" + x +
                    ", y=" + y +
                    ", w=" + width +
                    ", h=" + height +
                    ", color=" + color +
                    ", size=" + textSize +
                    ", fontName='" + fontName + '\'' +
                    '}';
        }
    }
}
