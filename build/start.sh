#!/usr/bin/env bash
# Starts the program in its host (Robolectric) as a user would: the back end's stand-in running,
# the launcher activity through the real Application, the agreement accepted, the splash followed
# to the main screen, whose screenshot is written to target/screenshots/main.png (path printed).
# The location stand-in is given a fix in Beijing; extra -D options are passed to Maven.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
    -Dlocation.fix.latitude=39.908 -Dlocation.fix.longitude=116.397 -Dlocation.fix.province=北京市 \
    -Dlocation.fix.city=北京市 -Dlocation.fix.adCode=110000 "$@"
