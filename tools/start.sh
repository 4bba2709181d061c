#!/usr/bin/env bash
# Starts the program as a person meets it, under Robolectric: tools/start.sh [phone|tv] [LINK | key=value ...]
# (a link or a notification's extras open it as a tapped link or notification does).
# Actions are read from standard input, one a line.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q install -DskipTests
mvn -B -q -pl app dependency:build-classpath -Dmdep.outputFile=target/start.classpath -Dmdep.includeScope=test
exec java -Drobolectric.usePreinstrumentedJars=false -Dstart.device="${1:-phone}" -Dstart.open="${*:2}" \
  -cp "app/target/test-classes:app/target/classes:$(cat app/target/start.classpath)" \
  org.junit.runner.JUnitCore com.dornenix.vidly.start.Start
