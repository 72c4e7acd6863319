#!/usr/bin/env bash
# Starts the app: builds it, starts the stand-in server on 8089 and runs the app under Robolectric
# from its launcher to its first screen, printing what that screen shows (StartAppRun).
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test -Dtest=StartAppRun -Dsurefire.failIfNoSpecifiedTests=false "$@"
