#!/usr/bin/env bash
# Builds the app and runs all its tests; installs Debian's aapt and framework-res first if missing.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
    sudo=""; [ "$(id -u)" -ne 0 ] && sudo=sudo
    $sudo apt-get update -qq
    DEBIAN_FRONTEND=noninteractive $sudo apt-get install -y -qq aapt android-framework-res
fi
mvn -B verify "$@"
