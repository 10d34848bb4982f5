package app.telemetry;

final class StringRecord {
    final int number;
    final String first;
    final String second;
    final String third;

    StringRecord(int number, String first, String second, String third) {
        this.number = number;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
