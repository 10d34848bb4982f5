package app.telemetry;

final class DoublePair {
    final double first;
    final double second;

    DoublePair(double first, double second) {
        this.first = first;
        this.second = second;
    }
}
