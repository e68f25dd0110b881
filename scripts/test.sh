#!/bin/bash
# Builds the app and runs all its tests on a clean checkout. Installs Debian's aapt and the
# framework resources it links against when the machine lacks them.
set -e
cd "$(dirname "$0")/.."
if [ ! -x /usr/bin/aapt ] || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res
fi
mvn -B test "$@"
