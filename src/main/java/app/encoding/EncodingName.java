/*
 * Wraps a non-null encoding name as a value object: the constructor rejects null with
 * NullPointerException, equality compares names exactly and case-sensitively, and hashCode mixes
 * the name's hash with a fixed constant so equal objects hash alike.
 */
package app.encoding;

public final class EncodingName {

    public final String name;

    public EncodingName(String name) {
        if (name == null) {
            throw new NullPointerException("name is null");
        }

        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof EncodingName)) {
            return false;
        }

        return name.equals(((EncodingName)other).name);
    }

    @Override
    public int hashCode() {
        return 0xF4243 ^ name.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Encoding{name=\"");
        builder.append(name);
        builder.append("\"}");
        return builder.toString();
    }
}
