// Stand-in for the Fraunhofer SIT audio watermarking SDK (not served): one named detector setting.
package de.fraunhofer.sit.watermarking.algorithmmanager;

public class AlgorithmParameter {

    private final String name;
    private String value;

    public AlgorithmParameter(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
