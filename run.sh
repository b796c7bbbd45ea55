#!/usr/bin/env bash
# ./run.sh test     installs what is missing, builds and runs the tests
# ./run.sh example  installs what is missing, builds and runs the example
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq
  apt-get install -y -qq aapt android-framework-res
fi
case "${1:-test}" in
  test) mvn -B test ;;
  example) mvn -q -B test -Dtest=ExampleLauncher -Dsurefire.failIfNoSpecifiedTests=false ;;
  *) echo "usage: $0 [test|example]" >&2; exit 2 ;;
esac
